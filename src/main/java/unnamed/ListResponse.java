/*
 * An error response carrying an errno and an item list that starts out null.
 */
package unnamed;

import java.util.List;

public class ListResponse extends ErrorResponse {

	public List<CommandResponse> items;
	
	public ListResponse(int errno) {
		super();
		this.errno = errno;
	}
	
}
