/*
 * Stand-in of the server (see README): holds in memory the business objects, relationships, paths
 * and dictionary content that the stand-in client API reads and writes. Its public methods are the
 * one seeding entry of the example and the tests, and the dictionary reads of CoreDictionary.
 */
package matrix.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import matrix.util.MatrixException;
import matrix.util.StringList;

public final class StubServer
{
    static final int BUSINESS_OBJECT = 1;

    static final int RELATIONSHIP = 2;

    /** An object select on the paths of one type: paths[<path type>].path.<path select> */
    private static final Pattern _PATHS_SELECT = Pattern.compile("paths\\[(.+?)\\]\\.path\\.(.+)");

    /** Business objects and relationships by physical id, kept as path elements of their kind. */
    private static final Map<String, Path.Element> _objects = new HashMap<String, Path.Element>();

    /** Paths by id, in creation order. */
    static final Map<String, Path> _paths = new LinkedHashMap<String, Path>();

    /** Enumerators (name, value) by dictionary and enum name. */
    private static final Map<List<String>, List<String[]>> _enumerators = new HashMap<List<String>, List<String[]>>();

    /** Declared path types by modeler and owner type. */
    private static final Map<List<String>, List<String>> _pathTypes = new HashMap<List<String>, List<String>>();

    private StubServer()
    {
    }

    public static void addBusinessObject(final String iType, final String iPhysicalId, final String iLogicalId, final String iMajorId, final String iUpdateStamp)
    {
        _objects.put(iPhysicalId, new Path.Element(0, BUSINESS_OBJECT, iType, iPhysicalId, iMajorId, iLogicalId, iUpdateStamp, false));
    }

    public static void addRelationship(final String iType, final String iPhysicalId, final String iLogicalId, final String iMajorId, final String iUpdateStamp)
    {
        _objects.put(iPhysicalId, new Path.Element(0, RELATIONSHIP, iType, iPhysicalId, iMajorId, iLogicalId, iUpdateStamp, false));
    }

    public static void addEnumerator(final String iDictionary, final String iEnum, final String iName, final String iValue)
    {
        _enumerators.computeIfAbsent(Arrays.asList(iDictionary, iEnum), k -> new ArrayList<String[]>()).add(new String[] {iName, iValue});
    }

    public static void addPathType(final String iModeler, final String iOwnerType, final String iPathType)
    {
        _pathTypes.computeIfAbsent(Arrays.asList(iModeler, iOwnerType), k -> new ArrayList<String>()).add(iPathType);
    }

    public static List<String[]> getEnumerators(final String iDictionary, final String iEnum)
    {
        return _enumerators.getOrDefault(Arrays.asList(iDictionary, iEnum), Collections.emptyList());
    }

    public static List<String> getPathTypes(final String iModeler, final String iOwnerType)
    {
        return _pathTypes.get(Arrays.asList(iModeler, iOwnerType));
    }

    static Path.Element getObject(final String iId, final int iKind) throws MatrixException
    {
        Path.Element lObject = _objects.get(iId);
        if (lObject == null || lObject._kind != iKind)
        {
            throw new MatrixException("No " + (iKind == BUSINESS_OBJECT ? "business object" : "relationship") + " with id " + iId);
        }
        return lObject;
    }

    /** The objects of the given kind among the ids; the other ids give no row. */
    static Stream<Path.Element> findObjects(final StringList iIds, final int iKind)
    {
        return iIds.stream().map(_objects::get).filter(lObject -> lObject != null && lObject._kind == iKind);
    }

    static String addPath(final Context iContext, final Path.Element iOwner, final AddPathParams iParams)
    {
        Path lPath = new Path(UUID.randomUUID().toString().replace("-", "").toUpperCase(), iContext.getVault(), iOwner, iParams);
        _paths.put(lPath._id, lPath);
        return lPath._id;
    }

    /**
     * Evaluates a select on an object (or on a path element), null when it gives nothing.
     */
    static StringList select(final Path.Element iObject, final String iSelect)
    {
        StringList lValues = new StringList();
        Matcher lPathsSelect = _PATHS_SELECT.matcher(iSelect);
        if (lPathsSelect.matches())
        {
            // A path that gives nothing gives an empty value, so that the lists of several such
            // selects stay parallel.
            for (Path lPath : _paths.values())
            {
                if (lPath._type.equals(lPathsSelect.group(1)) && lPath._owner._physicalId.equals(iObject._physicalId))
                {
                    StringList lPathValues = lPath.select(lPathsSelect.group(2));
                    lValues.addAll(lPathValues == null ? new StringList("") : lPathValues);
                }
            }
            return lValues.isEmpty() ? null : lValues;
        }
        String lValue = switch (iSelect)
        {
            case "physicalid" -> iObject._physicalId;
            case "logicalid" -> iObject._logicalId;
            case "majorid" -> iObject._majorId;
            case "updatestamp" -> iObject._updateStamp;
            case "type" -> iObject._type;
            default -> null;
        };
        return lValue == null ? null : new StringList(lValue);
    }

    /** Whether the value matches the pattern, where "*" matches any run of characters. */
    static boolean matches(final String iPattern, final String iValue)
    {
        return iValue.matches(Pattern.quote(iPattern).replace("*", "\\E.*\\Q"));
    }
}
