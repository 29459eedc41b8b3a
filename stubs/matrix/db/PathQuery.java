/*
 * Stand-in of the server's client API (see README): a query of the paths of one type, in the
 * vaults that a pattern matches, whose where expression holds.
 */
package matrix.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class PathQuery
{
    /**
     * attribute[<name>] matchlist '<v1>,<v2>,...' '<separator>': holds when the attribute equals
     * one of the listed values, where "*" matches any run of characters.
     */
    private static final Pattern _MATCHLIST = Pattern.compile("attribute\\[(.+?)\\] matchlist '(.*)' '(.*)'");

    private String _pathType;

    private String _whereExpression;

    private String _vaultPattern;

    public void setPathType(final String iPathType)
    {
        _pathType = iPathType;
    }

    public void setWhereExpression(final String iWhereExpression)
    {
        _whereExpression = iWhereExpression;
    }

    public void setVaultPattern(final String iVaultPattern)
    {
        _vaultPattern = iVaultPattern;
    }

    /**
     * All paths are read at once, so neither the chunk size nor the last two arguments are read.
     */
    public PathQueryIterator getIterator(final Context iContext, final StringList iSelects, final short iObjectsInChunk, final StringList iMoreSelects, final boolean iOption) throws MatrixException
    {
        Matcher lWhere = _MATCHLIST.matcher(_whereExpression);
        if (!lWhere.matches())
        {
            throw new MatrixException("Unsupported where expression: " + _whereExpression);
        }
        List<String> lPatterns = Arrays.asList(lWhere.group(2).split(Pattern.quote(lWhere.group(3)), -1));
        List<PathWithSelect> lRows = new ArrayList<PathWithSelect>();
        for (Path lPath : StubServer._paths.values())
        {
            StringList lValue = lPath.select("attribute[" + lWhere.group(1) + "]");
            if (lPath._type.equals(_pathType) && StubServer.matches(_vaultPattern, lPath._vault) && lValue != null
                && lPatterns.stream().anyMatch(lPattern -> StubServer.matches(lPattern, lValue.get(0))))
            {
                lRows.add(new PathWithSelect(iSelects, lPath));
            }
        }
        return new PathQueryIterator(lRows);
    }
}
