package unnamed;

/** One task of a task page: title, summary, value and extra fields. */
public class TaskItem {

    public String title;

    public String summary;

    public int value;

    public String[] fields;
}
