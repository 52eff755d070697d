package unnamed;

/** Where a {@link TextRecord} comes from (a parsed scan result field); carries no data of its own. */
public class TextRecordSource {
}
