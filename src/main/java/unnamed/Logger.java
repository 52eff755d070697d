package unnamed;

public interface Logger {
	
	public void log(String message);
}
