/*
 * A suspend lambda that deletes one file and returns File.delete's boolean, boxed, as its value.
 * false means the file was not removed, for example because it was already gone.
 */
package app.lansatro;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class FileDeleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $this_deleteFile;

    public FileDeleteCoroutine(File file, Continuation continuation) {
        super(2, continuation);
        this.$this_deleteFile = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileDeleteCoroutine(this.$this_deleteFile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileDeleteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Nothing suspends, so the deletion runs entirely on whichever dispatcher the caller
        // launches this on.
        ResultKt.throwOnFailure(obj);
        return this.$this_deleteFile.delete();
    }
}
