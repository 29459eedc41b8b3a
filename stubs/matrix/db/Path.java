/*
 * Stand-in of the server's client API (see README): a path stored on the stand-in server, with its
 * type, owner, elements in order, attributes, interfaces and the vault it was created in.
 */
package matrix.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class Path
{
    final String _id;

    final String _type;

    final String _vault;

    final Element _owner;

    private final List<Element> _elements;

    private final Map<String, String> _attributes = new HashMap<String, String>();

    private final List<String> _interfaces = new ArrayList<String>();

    /**
     * One element of a path: a business object (kind 1) or a relationship (kind 2). The stand-in
     * server keeps its objects in this form too.
     */
    public static class Element
    {
        final int _index;

        final int _kind;

        final String _type;

        final String _physicalId;

        final String _majorId;

        final String _logicalId;

        final String _updateStamp;

        final boolean _isRelevant;

        public Element(final int iIndex, final int iKind, final String iType, final String iPhysicalId, final String iMajorId, final String iLogicalId, final String iUpdateStamp, final boolean iIsRelevant)
        {
            _index = iIndex;
            _kind = iKind;
            _type = iType;
            _physicalId = iPhysicalId;
            _majorId = iMajorId;
            _logicalId = iLogicalId;
            _updateStamp = iUpdateStamp;
            _isRelevant = iIsRelevant;
        }
    }

    Path(final String iId, final String iVault, final Element iOwner, final AddPathParams iParams)
    {
        _id = iId;
        _type = iParams._pathType;
        _vault = iVault;
        _owner = iOwner;
        // A null element slot is not stored.
        _elements = Arrays.stream(iParams._pathElements).filter(Objects::nonNull).collect(Collectors.toList());
        for (Attribute lAttribute : iParams._attributeList)
        {
            _attributes.put(lAttribute._type._name, lAttribute._value);
        }
        for (BusinessInterface lInterface : iParams._interfaceList)
        {
            _interfaces.add(lInterface._name);
        }
    }

    /**
     * The context is not read here: the ids are removed only from the in-memory table of
     * StubServer, whereas the real client call works through the session that the context holds on
     * the server.
     */
    public static void remove(final Context iContext, final String[] iPathIds) throws MatrixException
    {
        List<String> lIds = Arrays.asList(iPathIds);
        if (!StubServer._paths.keySet().containsAll(lIds))
        {
            throw new MatrixException("No path for some of the ids " + lIds);
        }
        StubServer._paths.keySet().removeAll(lIds);
    }

    /**
     * Here too the context is ignored and the paths come from the in-memory table of StubServer,
     * whereas the real call reads them from the server through the context's session.
     */
    public static PathWithSelectList getSelectPathData(final Context iContext, final String[] iPathIds, final StringList iSelects) throws MatrixException
    {
        PathWithSelectList lPaths = new PathWithSelectList();
        for (String lId : iPathIds)
        {
            Path lPath = StubServer._paths.get(lId);
            if (lPath == null)
            {
                throw new MatrixException("No path with id " + lId);
            }
            lPaths.add(new PathWithSelect(iSelects, lPath));
        }
        return lPaths;
    }

    /**
     * Evaluates a select on this path, null when it gives nothing. The value is the path type, then
     * one "kind,type,physicalid" token per element, joined with "^".
     */
    StringList select(final String iSelect)
    {
        StringList lValues = new StringList();
        if (iSelect.startsWith("owner."))
        {
            return StubServer.select(_owner, iSelect.substring("owner.".length()));
        }
        else if (iSelect.startsWith("element."))
        {
            for (Element lElement : _elements)
            {
                StringList lElementValues = StubServer.select(lElement, iSelect.substring("element.".length()));
                if (lElementValues != null)
                {
                    lValues.addAll(lElementValues);
                }
            }
        }
        else if (iSelect.startsWith("attribute[") && iSelect.endsWith("]"))
        {
            String lValue = _attributes.get(iSelect.substring("attribute[".length(), iSelect.length() - 1));
            if (lValue != null)
            {
                lValues.add(lValue);
            }
        }
        else if (iSelect.equals("id"))
        {
            lValues.add(_id);
        }
        else if (iSelect.equals("type"))
        {
            lValues.add(_type);
        }
        else if (iSelect.equals("interface"))
        {
            lValues.addAll(_interfaces);
        }
        else if (iSelect.equals("value"))
        {
            StringBuilder lValue = new StringBuilder(_type);
            for (Element lElement : _elements)
            {
                lValue.append('^').append(lElement._kind).append(',').append(lElement._type).append(',').append(lElement._physicalId);
            }
            lValues.add(lValue.toString());
        }
        return lValues.isEmpty() ? null : lValues;
    }
}
