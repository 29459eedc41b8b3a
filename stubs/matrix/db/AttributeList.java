/*
 * Stand-in of the server's client API (see README): the attributes of a new path.
 */
package matrix.db;

import java.util.ArrayList;

public class AttributeList extends ArrayList<Attribute>
{
}
