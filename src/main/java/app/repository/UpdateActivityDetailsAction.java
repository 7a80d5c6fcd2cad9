/*
 * Coroutine body that writes one ActivityDetails back to the database through the repository's DAO
 * update(). create() binds a fresh copy to the given scope and invoke() runs it straight away with
 * Unit as the result, so throwOnFailure() passes and the update happens in the same call. The body
 * has no suspension points, so it does its blocking database work on whatever thread the coroutine
 * runs on.
 */
package app.repository;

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

@DebugMetadata(c = "com.android.attendance.repository.ActivityDetailsRepository$updateActivityDetails$2",
    f = "ActivityDetailsRepository.kt",
    l = {}, m = "invokeSuspend")
public final class UpdateActivityDetailsAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>{
        public CoroutineScope scope;

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            if (completion == null) {
                Intrinsics.checkParameterIsNotNull(completion, "completion");
                throw null;
            } else {
                // Each launch gets its own copy that shares the repository and the detail.
                UpdateActivityDetailsAction copy = new UpdateActivityDetailsAction(this.repository, this.details, completion);
                copy.scope = (CoroutineScope) value;
                return  (Continuation<Unit>) (Continuation) copy;
            }
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            // The DAO's update() takes an array, so the single detail is wrapped; it is written
            // whole, replacing every stored field of the row with the same primary key.
            ActivityDetails[] detailsArray = new ActivityDetails[]{this.details};
            ((ActivityDetailsDaoImpl) this.repository.activityDetailsDao).update(detailsArray);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            return ((UpdateActivityDetailsAction)(Continuation) this.create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }

        public final ActivityDetailsRepository repository;
        public final ActivityDetails details;

        public UpdateActivityDetailsAction(ActivityDetailsRepository repository, ActivityDetails details, Continuation uCont) {
            super(2, uCont);
            this.repository = repository;
            this.details = details;
        }

}
