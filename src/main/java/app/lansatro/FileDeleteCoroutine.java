package app.lansatro;

import f3.t_2;

import java.io.File;

public final class FileDeleteCoroutine extends R2.g_2 implements X2.p_2 {
    public final File $this_deleteFile;

    public FileDeleteCoroutine(File file, P2.d_2 continuation) {
        super(2, continuation);
        this.$this_deleteFile = file;
    }

    @Override
    public final P2.d_2 a(Object obj, P2.d_2 continuation) {
        return new FileDeleteCoroutine(this.$this_deleteFile, continuation);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((FileDeleteCoroutine) a((t_2) obj, (P2.d_2) obj2)).d(L2.j_2.a);
    }

    @Override
    public final Object d(Object obj) {
        B.p_2.C(obj);
        // Returns the result of File.delete, which is false if the file was missing or could not
        // be removed. No exception is thrown for that.
        return this.$this_deleteFile.delete();
    }
}
