/*
 * Coroutine body that records a sign-in only when none exists yet for the same person and
 * activity. invokeSuspend() reads the detail's real ID and activity ID, asks the repository's DAO
 * for a matching row, and inserts the detail inside a transaction only when the lookup returns
 * null. create() makes a fresh copy bound to the given scope and invoke() runs that copy at once;
 * the body never suspends, so it finishes in one call.
 */
package app.repository;

import app.attendance.dao.ActivityDetailsDao;
import app.attendance.dao.ActivityDetailsDaoImpl;

import com.android.attendance.model.ActivityDetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.android.attendance.repository.ActivityDetailsRepository$addSignIn$2",
    f = "ActivityDetailsRepository.kt", l = {}, m = "invokeSuspend"
)
public final class AddSignInAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>{

        public CoroutineScope scope;

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            if (completion == null) {
                Intrinsics.checkParameterIsNotNull(completion, "completion");
                throw null;
            } else {
                // A new instance per launch leaves this one reusable; the copy shares the same
                // repository and details.
                AddSignInAction copy = new AddSignInAction(repository, details, completion);
                copy.scope = (CoroutineScope) value;
                return  (Continuation<Unit>) (Continuation) copy;
            }
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            ActivityDetailsDao dao = repository.activityDetailsDao;
            String realId = details.getRealID();
            // Both IDs are needed for the lookup; a null realID or activityId throws
            // NullPointerException before any database access.
            if (realId == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Integer activityId = details.getActivityId();
                if (activityId == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    int activityIdValue = activityId;
                    // Example: if a row for realID "A1" and activity 5 already exists, nothing is
                    // written, so repeated sign-ins keep the first record.
                    if (((ActivityDetailsDaoImpl) dao).getActivityDetails(realId, activityIdValue) == null) {
                        ActivityDetails[] detailsArray = new ActivityDetails[]{details};
                        ActivityDetailsDaoImpl daoImpl = (ActivityDetailsDaoImpl) repository.activityDetailsDao;
                        // Throws on the main thread unless main-thread queries are allowed, so the
                        // caller must launch this off the main thread.
                        daoImpl.__db.assertNotMainThread();
                        daoImpl.__db.beginTransaction();
                        // The finally call runs even if the insert throws; setTransactionSuccessful() runs only after it
                        // returns normally.
                        try {
                            daoImpl.__insertionAdapterOfActivityDetails.insert(detailsArray);
                            daoImpl.__db.setTransactionSuccessful();
                        } finally {
                            daoImpl.__db.endTransaction();
                        }
                    }

                    // Unit is returned whether or not a row was inserted, so the caller cannot
                    // tell the two cases apart.
                    return Unit.INSTANCE;
                }
            }
        }

        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            return ((AddSignInAction)(Continuation) this.create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }

        public final ActivityDetailsRepository repository;
        public final ActivityDetails details;

        public AddSignInAction( ActivityDetailsRepository repository, ActivityDetails details, Continuation uCont) {
            super(2, uCont);
            this.repository = repository;
            this.details = details;
        }

}
