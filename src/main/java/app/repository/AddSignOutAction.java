/*
 * Coroutine body that records a sign-out by copying the end time from the given detail onto the
 * stored sign-in row for the same real ID and activity. invokeSuspend() looks that row up through
 * the repository's DAO and, if found, sets its eTime and writes it back with the DAO's update().
 * create() binds a fresh copy to the scope and invoke() runs it immediately without suspending.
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

@DebugMetadata(c = "com.android.attendance.repository.ActivityDetailsRepository$addSignOut$2",
    f = "ActivityDetailsRepository.kt", l = {}, m = "invokeSuspend")
public final class AddSignOutAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>{
        public CoroutineScope scope;

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            if (completion == null) {
                Intrinsics.checkParameterIsNotNull(completion, "completion");
                throw null;
            } else {
                // Each launch runs on its own copy, which shares the repository and the detail
                // passed in.
                AddSignOutAction copy = new AddSignOutAction(this.repository, this.details, completion);
                copy.scope = (CoroutineScope) value;
                return  (Continuation<Unit>) (Continuation) copy;
            }
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            ActivityDetailsDao dao = this.repository.activityDetailsDao;
            String realId = this.details.getRealID();
            // Stays null when no sign-in row matches, so the body then returns null instead of
            // Unit.
            Unit updated = null;
            // A null realID or activityId throws NullPointerException before the lookup.
            if (realId == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Integer activityId = this.details.getActivityId();
                if (activityId == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    int activityIdValue = activityId;
                    ActivityDetails activityDetails = ((ActivityDetailsDaoImpl) dao).getActivityDetails(realId, activityIdValue);
                    if (activityDetails != null) {
                        // Only eTime is taken from this.details; every other field of the stored
                        // row is written back unchanged.
                        activityDetails.setETime(this.details.getETime());
                        ActivityDetails[] detailsArray = new ActivityDetails[]{activityDetails};
                        ((ActivityDetailsDaoImpl) this.repository.activityDetailsDao).update(detailsArray);
                        updated = Unit.INSTANCE;
                    }

                    return updated;
                }
            }
        }

        // invoke() calls invokeSuspend() with Unit as the result, so throwOnFailure() passes and
        // the body runs at once.
        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            return ((AddSignOutAction)(Continuation) this.create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }

        public final ActivityDetailsRepository repository;
        public final ActivityDetails details;

        public AddSignOutAction( ActivityDetailsRepository repository, ActivityDetails details, Continuation uCont) {
            super(2, uCont);
            this.repository = repository;
            this.details = details;
        }
}
