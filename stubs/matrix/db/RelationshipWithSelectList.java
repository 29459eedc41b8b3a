/*
 * Stand-in of the server's client API (see README): a list of relationship select results.
 */
package matrix.db;

import java.util.ArrayList;

public class RelationshipWithSelectList extends ArrayList<RelationshipWithSelect>
{
}
