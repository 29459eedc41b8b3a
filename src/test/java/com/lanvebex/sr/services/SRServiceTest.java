/*
 * Tests how SRService writes SR paths on an owner and removes them. The tests cover the attributes
 * stored for each path, how IDRel continues from the stored values, the dictionary check,
 * relationship owners, service names, quads and paths built from navigation buses, and removal by
 * owner id or by matching holders. Objects come from StandIn under fresh ids. Each test therefore
 * sees only its own paths through StandIn.pathIds and StandIn.select.
 */
package com.lanvebex.sr.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import matrix.db.AddPathParams;
import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.Path;

import org.junit.Test;

public class SRServiceTest
{
    private final SRService _service = new SRService();

    /**
     * A holder that carries quads and its own AppIndex, as a caller sets them.
     */
    private static final class QuadHolder extends SRHolder
    {
        /**
         * Passes false as the fourth argument, which is the unordered case the quad test names,
         * and then sets the protected _appIndex and _srQuads fields directly.
         */
        QuadHolder(final List<PathHolder> iPaths)
        {
            super(iPaths, "Ref", "Out", false);
            _appIndex = 7;
            // Two quads: the first has two specs and the second has one, which shows both
            // separators of the stored SyncSpec.
            _srQuads = Arrays.asList(new SRQuad("D1", Arrays.asList("s1", "s2"), "V1"), new SRQuad("D2", Arrays.asList("s3"), "V2"));
        }
    }

    /**
     * Implements both interfaces so that a PathHolder built from navigation buses can reach an
     * Oxid through getOxid.
     */
    private static final class NavBus implements INavBus, IOxIdentifiable
    {
        private final Oxid _oxid;

        NavBus(final Oxid iOxid)
        {
            _oxid = iOxid;
        }

        @Override
        public Oxid getOxid()
        {
            return _oxid;
        }
    }

    /**
     * Builds a path from the physical ids of the given objects, in argument order.
     */
    private static PathHolder path(final Oxid... iElements) throws Exception
    {
        return new PathHolder(Arrays.stream(iElements).map(Oxid::getPhysicalid).toArray(String[]::new));
    }

    /**
     * Always uses semantics Ref and an empty service name; only the role and the paths vary.
     */
    private List<String> create(final Oxid iOwner, final String iRole, final PathHolder... iPaths) throws Exception
    {
        return _service.createSR(StandIn.CONTEXT, iOwner, new SRHolder(Arrays.asList(iPaths), "Ref", iRole), "");
    }

    @Test
    public void createWritesTheAttributesOfEachPathAndSkipsEmptyPaths() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        Oxid lA = StandIn.businessObject("Part");
        Oxid lB = StandIn.relationship("Instance");

        // The middle path is empty and must be skipped, so three holders give two path ids.
        List<String> lIds = create(lOwner, "In", path(lA, lB), new PathHolder(), path(lB));

        assertEquals(2, lIds.size());
        assertEquals(lIds, StandIn.pathIds(lOwner));
        // IDRel and AppIndex both count only the paths written, so the second path gets 2, not 3.
        // Semantics and Role hold enumerator values, while RoleSemantics joins the names.
        // OutOfScopes has one 0 for each element, joined by a bar. LastPIDAndRole takes the last
        // element.
        assertEquals(Arrays.asList("1", "s1", "r1", "InRef", "1", "0|0", lB.getPhysicalid() + "|r1"), attributes(lIds.get(0)));
        assertEquals(Arrays.asList("2", "s1", "r1", "InRef", "2", "0", lB.getPhysicalid() + "|r1"), attributes(lIds.get(1)));
        assertEquals(Arrays.asList(lA.getPhysicalid(), lB.getPhysicalid()), StandIn.select(lIds.get(0), "element.physicalid"));
        // Element types and major ids come from the stored objects: a relationship is accepted as
        // an element, and StandIn seeds each major id as M followed by the physical id.
        assertEquals(Arrays.asList("Part", "Instance"), StandIn.select(lIds.get(0), "element.type"));
        assertEquals(Arrays.asList("M" + lA.getPhysicalid(), "M" + lB.getPhysicalid()), StandIn.select(lIds.get(0), "element.majorid"));
    }

    private static List<String> attributes(final String iPathId) throws Exception
    {
        List<String> lValues = new ArrayList<String>();
        // The order of these names fixes the order of the expected lists in the tests above.
        for (String lName : Arrays.asList("IDRel", "Semantics", "Role", "RoleSemantics", "AppIndex", "OutOfScopes", "LastPIDAndRole"))
        {
            lValues.add(StandIn.attribute(iPathId, lName));
        }
        return lValues;
    }

    @Test
    public void createContinuesAfterTheHighestStoredIdRelThenCountsOn() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        Oxid lA = StandIn.businessObject("Part");
        // The values are seeded out of order as 4 and then 2, so a next id taken from the last
        // written or from the path count would differ from one taken from the highest.
        for (String lIdRel : Arrays.asList("4", "2"))
        {
            AddPathParams lParams = new AddPathParams();
            lParams.setPathType(SRService.SR_PATH_TYPE);
            // These seeded paths have no elements and carry only IDRel, so they count for
            // numbering even though no holder could describe them.
            lParams.setPathElements(new Path.Element[0]);
            AttributeList lAttributes = new AttributeList();
            lAttributes.add(new Attribute(new AttributeType(SRService.SR_IDREL_ATTR), lIdRel));
            lParams.setAttributeList(lAttributes);
            new BusinessObject(lOwner.getPhysicalid()).addPath(StandIn.CONTEXT, lParams);
        }

        List<String> lIds = create(lOwner, "In", path(lA), path(lA));
        // A second call reads the stored ids again, so it continues at 7 rather than restarting.
        lIds.addAll(create(lOwner, "In", path(lA)));

        assertEquals("5", StandIn.attribute(lIds.get(0), "IDRel"));
        assertEquals("6", StandIn.attribute(lIds.get(1), "IDRel"));
        assertEquals("7", StandIn.attribute(lIds.get(2), "IDRel"));
    }

    @Test
    public void createRejectsARoleOrSemanticsMissingFromTheDictionary() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        PathHolder lPath = path(StandIn.businessObject("Part"));
        // First an unknown role, then an unknown semantics; each must fail on its own.
        for (SRHolder lHolder : Arrays.asList(new SRHolder(Collections.singletonList(lPath), "Ref", "Nope"), new SRHolder(Collections.singletonList(lPath), "Nope", "In")))
        {
            try
            {
                _service.createSR(StandIn.CONTEXT, lOwner, lHolder, "");
                fail("CommonWebException expected");
            }
            catch (CommonWebException e)
            {
                assertTrue(e.getMessage(), e.getMessage().endsWith("missing in dictionary: Nope"));
            }
        }
        // Both calls failed before writing, so the owner has no paths.
        assertTrue(StandIn.pathIds(lOwner).isEmpty());
    }

    @Test
    public void createOnARelationshipOwner() throws Exception
    {
        Oxid lOwner = StandIn.relationship("Connection");
        Oxid lA = StandIn.businessObject("Part");

        List<String> lIds = create(lOwner, "Out", path(lA));

        assertEquals(lIds, StandIn.pathIds(lOwner));
        assertEquals(Arrays.asList(lOwner.getPhysicalid()), StandIn.select(lIds.get(0), "owner.physicalid"));
        // Role Out maps to r2, and the owner select returns the relationship's own id.
        assertEquals(lA.getPhysicalid() + "|r2", StandIn.attribute(lIds.get(0), "LastPIDAndRole"));
    }

    @Test
    public void createWithAServiceNameKeepsTheFirstElementOnly() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        // EXT1 and EXT2 are not registered on the server; with a service name the path is written
        // anyway.
        List<String> lIds = _service.createSR(StandIn.CONTEXT, lOwner, new SRHolder(Collections.singletonList(new PathHolder(new String[] {"EXT1", "EXT2"})), "Ref", "In"), "Svc");

        // With a service name the stored value holds only the first element, while LastPIDAndRole
        // below still uses the last one.
        assertEquals(Arrays.asList("SemanticRelation^1,PLMEntity,EXT1"), StandIn.select(lIds.get(0), "value"));
        assertEquals("EXT2|r1", StandIn.attribute(lIds.get(0), "LastPIDAndRole"));
    }

    @Test
    public void createWritesTheQuadsAndTheHolderAppIndexOfAnUnorderedHolder() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        Oxid lA = StandIn.businessObject("Part");

        List<String> lIds = _service.createSR(StandIn.CONTEXT, lOwner, new QuadHolder(Arrays.asList(path(lA), path(lA))), "");

        for (String lId : lIds)
        {
            // Quad fields are joined by a bar, and a quad's specs by a comma: D1|D2, s1,s2|s3 and
            // V1|V2.
            assertEquals("D1|D2", StandIn.attribute(lId, "SyncDomain"));
            assertEquals("s1,s2|s3", StandIn.attribute(lId, "SyncSpec"));
            assertEquals("V1|V2", StandIn.attribute(lId, "SyncValue"));
            // Every path gets the holder's AppIndex of 7 instead of its own position, and is
            // tagged with the SRonAttribute interface.
            assertEquals("7", StandIn.attribute(lId, "AppIndex"));
            assertEquals(Arrays.asList("SRonAttribute"), StandIn.select(lId, "interface"));
        }
        // IDRel still counts per path even when AppIndex is fixed.
        assertEquals("2", StandIn.attribute(lIds.get(1), "IDRel"));
    }

    @Test
    public void createTakesTheOxidsOfAPathBuiltFromNavigationBuses() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        Oxid lA = StandIn.businessObject("Part");
        // The bus's own type differs from the stored one: only the holder's Oxid can give it.
        PathHolder lPath = new PathHolder(Collections.<INavBus>singletonList(new NavBus(new Oxid(lA.getPhysicalid(), lA.getKind(), "NavType"))));

        List<String> lIds = create(lOwner, "In", lPath);

        // NavType is the Oxid's type, not the stored Part type.
        assertEquals(Arrays.asList("NavType"), StandIn.select(lIds.get(0), "element.type"));
    }

    @Test
    public void deleteByPidTakesAllPathsOrThoseOfOneRoleSemantics() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        Oxid lA = StandIn.businessObject("Part");
        List<String> lIn = create(lOwner, "In", path(lA));
        create(lOwner, "Out", path(lA), path(lA));

        // A PLM id is accepted as the owner id, and only the two Out paths go, leaving the In
        // path.
        _service.deleteSR(StandIn.CONTEXT, "Product(" + lOwner.getPhysicalid() + ")", "OutRef");
        assertEquals(lIn, StandIn.pathIds(lOwner));

        // A RoleSemantics that no path has removes nothing and raises nothing.
        _service.deleteSR(StandIn.CONTEXT, lOwner.getPhysicalid(), "NoneRef");
        assertEquals(lIn, StandIn.pathIds(lOwner));

        // A null RoleSemantics removes every SR path of the owner.
        _service.deleteSR(StandIn.CONTEXT, lOwner.getPhysicalid(), null);
        assertTrue(StandIn.pathIds(lOwner).isEmpty());

        // Removing from an owner with no paths left must not throw.
        _service.deleteSR(StandIn.CONTEXT, lOwner.getPhysicalid(), null);
    }

    @Test
    public void deleteByPidOnARelationshipOwner() throws Exception
    {
        Oxid lOwner = StandIn.relationship("Connection");
        List<String> lIn = create(lOwner, "In", path(StandIn.businessObject("Part")));
        create(lOwner, "Out", path(StandIn.businessObject("Part")));

        // The owner id resolves to a relationship here, and the removal by role and semantics
        // works as it does for a business object.
        _service.deleteSR(StandIn.CONTEXT, lOwner.getPhysicalid(), "OutRef");

        assertEquals(lIn, StandIn.pathIds(lOwner));
    }

    @Test
    public void deleteByHoldersTakesOnlyPathsWithTheSameRoleSemanticsAndElements() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        Oxid lA = StandIn.businessObject("Part");
        Oxid lB = StandIn.businessObject("Part");
        // Stored In paths: A,B then A,C then A,B,D, plus one Out path A,B added below; lIds keeps
        // that order.
        List<String> lIds = create(lOwner, "In", path(lA, lB), path(lA, StandIn.businessObject("Part")), path(lA, lB, StandIn.businessObject("Part")));
        lIds.addAll(create(lOwner, "Out", path(lA, lB)));

        _service.deleteSR(StandIn.CONTEXT, lOwner, Collections.singletonList(new SRHolder(Collections.singletonList(path(lA, lB)), "Ref", "In")));

        // Only In A,B matched: A,C has another last element, A,B,D is longer than the input path,
        // and the Out path has another role.
        assertEquals(lIds.subList(1, 4), StandIn.pathIds(lOwner));

        // A stored path that is only the start of the input path is another SR.
        _service.deleteSR(StandIn.CONTEXT, lOwner, Collections.singletonList(new SRHolder(Collections.singletonList(path(lA, lB, StandIn.businessObject("Part"))), "Ref", "Out")));

        assertEquals(lIds.subList(1, 4), StandIn.pathIds(lOwner));
    }
}
