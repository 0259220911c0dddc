/*
 * A suspend lambda that deletes the two raw photo files and the two compressed files of a dual
 * capture, and returns Unit. The compressed files are read from Ref.ObjectRef holders when it
 * runs, so it deletes whatever the holders point to at that moment and skips any that are still
 * null.
 */
package app.lansatro;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.List;

public final class TempFilesCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $rawSelfie;
    public final File $rawBack;
    public final Ref.ObjectRef $compSelfie;
    public final Ref.ObjectRef $compBack;

    public TempFilesCleanupCoroutine(File file, File file2, Ref.ObjectRef selfieRef, Ref.ObjectRef backRef, Continuation continuation) {
        super(2, continuation);
        this.$rawSelfie = file;
        this.$rawBack = file2;
        this.$compSelfie = selfieRef;
        this.$compBack = backRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Ref.ObjectRef selfieRef = this.$compSelfie;
        Ref.ObjectRef backRef = this.$compBack;
        return new TempFilesCleanupCoroutine(this.$rawSelfie, this.$rawBack, selfieRef, backRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TempFilesCleanupCoroutine coroutine = (TempFilesCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke ignores invokeSuspend's value and returns Unit directly; the body itself also
        // yields Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Each of the four entries is checked for null. A failed delete only returns false, which
        // is ignored, so the remaining files are still attempted.
        for (File file : (List<File>) CollectionsKt.listOf(new File[]{this.$rawSelfie, this.$rawBack, (File) this.$compSelfie.element, (File) this.$compBack.element})) {
            if (file != null) {
                file.delete();
            }
        }
        return Unit.INSTANCE;
    }
}
