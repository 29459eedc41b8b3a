/*
 * Stand-in of the server's client API (see README): a list of business object select results.
 */
package matrix.db;

import java.util.ArrayList;

public class BusinessObjectWithSelectList extends ArrayList<BusinessObjectWithSelect>
{
}
