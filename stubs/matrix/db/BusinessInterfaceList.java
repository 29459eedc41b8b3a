/*
 * Stand-in of the server's client API (see README): the interfaces of a new path.
 */
package matrix.db;

import java.util.ArrayList;

public class BusinessInterfaceList extends ArrayList<BusinessInterface>
{
}
