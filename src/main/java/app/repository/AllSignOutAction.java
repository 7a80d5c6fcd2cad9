/*
 * Coroutine body that signs everyone out of one activity with a single statement. invokeSuspend()
 * takes the current date-time string from AppUtils, binds it and the activity ID to the DAO's
 * prepared all-sign-out statement, and runs it inside a transaction. create() binds a fresh copy
 * to the scope and invoke() runs it immediately; the body never suspends.
 */
package app.repository;

import app.attendance.dao.ActivityDetailsDaoImpl;
import app.storage.AppUtils;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.android.attendance.repository.ActivityDetailsRepository$allSignOut$2",
    f = "ActivityDetailsRepository.kt", l = {}, m = "invokeSuspend")
public final class AllSignOutAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>{
        public CoroutineScope scope;

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            if (completion == null) {
                Intrinsics.checkParameterIsNotNull(completion, "completion");
                throw null;
            } else {
                AllSignOutAction copy = new AllSignOutAction(this.repository, this.activityId, completion);
                copy.scope = (CoroutineScope) value;
                return  (Continuation<Unit>) (Continuation) copy;
            }
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            ActivityDetailsDaoImpl daoImpl = (ActivityDetailsDaoImpl) this.repository.activityDetailsDao;
            // One timestamp is read before the update, so every row the statement changes gets the
            // same sign-out time.
            String signOutTime = AppUtils.currentDateTime();
            // Throws on the main thread unless main-thread queries are allowed; it runs before the
            // statement is acquired, so nothing needs releasing on that failure.
            daoImpl.__db.assertNotMainThread();
            // The statement is obtained before beginTransaction() and released in finally even when execution
            // throws.
            SupportSQLiteStatement statement = daoImpl.__preparedStmtOfAllSignOut.acquire();
            // Placeholder 1 takes the sign-out time and placeholder 2 the activity ID, in the
            // order the prepared statement expects.
            statement.bindString(1, signOutTime);
            statement.bindLong(2, activityId);
            daoImpl.__db.beginTransaction();
            try {
                // setTransactionSuccessful() is reached only when the statement returns normally.
                statement.executeUpdateDelete();
                daoImpl.__db.setTransactionSuccessful();
            } finally {
                daoImpl.__db.endTransaction();
                // Release the shared statement if it is the cached one
                daoImpl.__preparedStmtOfAllSignOut.release(statement);
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            return ((AllSignOutAction)(Continuation) this.create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }

        public final ActivityDetailsRepository repository;
        public final int activityId;

        public AllSignOutAction(ActivityDetailsRepository repository, int activityId, Continuation uCont) {
            super(2, uCont);
            this.repository = repository;
            this.activityId = activityId;
        }
}
