/*
 * Stand-in of the server's client API (see README): a list of path select results.
 */
package matrix.db;

import java.util.ArrayList;

public class PathWithSelectList extends ArrayList<PathWithSelect>
{
}
