package unnamed;

/** Told when the barcode scanner's fold (close) animation has finished. */
public interface FoldFinishCallback {
    void onFoldFinish();
}
