/*
 * Shared fixtures for the service tests. Loading the class registers the In, Out and Ref
 * enumerators once, so any test that touches CONTEXT has them before createSR checks the
 * dictionary. businessObject and relationship register objects under ids from one counter that is
 * never reset, so objects from different tests in the same run never share an id. select and
 * attribute read one path's data back, and pathIds lists an owner's SR paths.
 */
package com.lanvebex.sr.services;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.Path;
import matrix.db.QueryParams;
import matrix.db.RelationshipQueryParams;
import matrix.db.RelationshipWithSelect;
import matrix.db.StubServer;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Test helper: seeds the stand-in server (the RELATION_ENUMS enumerators once, objects under new
 * ids) and reads back the stored paths.
 */
final class StandIn
{
    static final Context CONTEXT = new Context("vplm");

    private static final String _SEL_PATH_IDS = "paths[SemanticRelation].path.id";

    /**
     * Shared by both factories, so a business object and a relationship never receive the same
     * number.
     */
    private static int _lastId;

    static
    {
        // Role and semantics values differ from their names, so tests can tell which one a stored
        // attribute holds.
        StubServer.addEnumerator("RELATION_ENUMS", "C_RoleEnum", "In", "r1");
        StubServer.addEnumerator("RELATION_ENUMS", "C_RoleEnum", "Out", "r2");
        StubServer.addEnumerator("RELATION_ENUMS", "C_SemanticsEnum", "Ref", "s1");
    }

    private StandIn()
    {
    }

    static Oxid businessObject(final String iType)
    {
        // Ids read BUS1, BUS2 and so on, with logical and major ids derived as L and M followed by
        // the id; tests rely on the M form.
        String lPid = "BUS" + (++_lastId);
        StubServer.addBusinessObject(iType, lPid, "L" + lPid, "M" + lPid, "S" + lPid);
        return new Oxid(lPid, BaseKind.businessobject, iType);
    }

    static Oxid relationship(final String iType)
    {
        String lPid = "REL" + (++_lastId);
        StubServer.addRelationship(iType, lPid, "L" + lPid, "M" + lPid, "S" + lPid);
        // Relationships are identified with BaseKind.connection, which the owner and element code
        // tells apart from business objects.
        return new Oxid(lPid, BaseKind.connection, iType);
    }

    static List<String> select(final String iPathId, final String iSelect) throws MatrixException
    {
        // Asks for one path id and one selectable, so the first row is that path and its list
        // holds every value of the selectable.
        return Path.getSelectPathData(CONTEXT, new String[] {iPathId}, new StringList(iSelect)).get(0).getSelectDataList(iSelect);
    }

    static String attribute(final String iPathId, final String iName) throws MatrixException
    {
        // Takes the first value of the attribute, which for these single-valued attributes is the
        // only one.
        return select(iPathId, "attribute[" + iName + "]").get(0);
    }

    /**
     * The ids of the owner's SR paths, in creation order.
     */
    static List<String> pathIds(final Oxid iOwner)
    {
        // The owner may be a business object or a relationship, so the same id is queried both
        // ways and only the matching kind adds rows.
        StringList lIds = StringList.create(iOwner.getPhysicalid());
        StringList lSelects = StringList.create(_SEL_PATH_IDS);
        List<String> lPathIds = new ArrayList<String>();
        for (BusinessObjectWithSelect lBus : QueryParams.getParams().setIds(lIds).setSelectStatements(lSelects).exec(CONTEXT))
        {
            // An owner without SR paths gives a null list, which is treated as empty.
            lPathIds.addAll(lBus.getSelectDataList(_SEL_PATH_IDS) == null ? new StringList() : lBus.getSelectDataList(_SEL_PATH_IDS));
        }
        for (RelationshipWithSelect lRel : RelationshipQueryParams.getParams().setIds(lIds).setSelectStatements(lSelects).exec(CONTEXT))
        {
            lPathIds.addAll(lRel.getSelectDataList(_SEL_PATH_IDS) == null ? new StringList() : lRel.getSelectDataList(_SEL_PATH_IDS));
        }
        return lPathIds;
    }
}
