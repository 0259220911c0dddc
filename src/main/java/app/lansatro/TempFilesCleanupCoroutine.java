package app.lansatro;

import f3.t_2;

import java.io.File;
import java.util.List;

/**
 * Deletes both raw files and any compressed files held in the two references.
 */
public final class TempFilesCleanupCoroutine extends R2.g_2 implements X2.p_2 {
    public final File $rawSelfie;
    public final File $rawBack;
    public final Y2.k_2 $compSelfie;
    public final Y2.k_2 $compBack;

    public TempFilesCleanupCoroutine(File file, File file2, Y2.k_2 selfieRef, Y2.k_2 backRef, P2.d_2 continuation) {
        super(2, continuation);
        this.$rawSelfie = file;
        this.$rawBack = file2;
        this.$compSelfie = selfieRef;
        this.$compBack = backRef;
    }

    @Override
    public final P2.d_2 a(Object obj, P2.d_2 continuation) {
        Y2.k_2 selfieRef = this.$compSelfie;
        Y2.k_2 backRef = this.$compBack;
        return new TempFilesCleanupCoroutine(this.$rawSelfie, this.$rawBack, selfieRef, backRef, continuation);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        TempFilesCleanupCoroutine coroutine = (TempFilesCleanupCoroutine) a((t_2) obj, (P2.d_2) obj2);
        L2.j_2 unit = L2.j_2.a;
        coroutine.d(unit);
        // Always returns unit. Individual delete results are ignored.
        return unit;
    }

    @Override
    public final Object d(Object obj) {
        B.p_2.C(obj);
        // The references are read when this runs, not at construction, so compressed files set
        // after launch are included. Null entries are skipped.
        for (File file : (List<File>) M2.k_2.O(new File[]{this.$rawSelfie, this.$rawBack, (File) this.$compSelfie.N, (File) this.$compBack.N})) {
            if (file != null) {
                file.delete();
            }
        }
        return L2.j_2.a;
    }
}
