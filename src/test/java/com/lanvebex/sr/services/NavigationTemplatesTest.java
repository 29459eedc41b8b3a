/*
 * Tests the lookup of SR paths by their LastPIDAndRole value, which is the last element's physical
 * id, a bar and the role value. The lookup returns one PathQueryIterator for each packet of
 * values, in packet order. Every object comes from StandIn under a fresh id, so the SRs left on
 * the shared server by other tests cannot match these values.
 */
package com.lanvebex.sr.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import matrix.db.PathQueryIterator;
import matrix.db.PathWithSelect;

import org.junit.Test;

public class NavigationTemplatesTest
{
    /**
     * Writes one SR with semantics Ref and role In, without a service name, and returns the id of
     * its single path.
     */
    private static String createSR(final Oxid iOwner, final Oxid... iElements) throws Exception
    {
        PathHolder lPath = new PathHolder(Arrays.stream(iElements).map(Oxid::getPhysicalid).toArray(String[]::new));
        return new SRService().createSR(StandIn.CONTEXT, iOwner, new SRHolder(Collections.singletonList(lPath), "Ref", "In"), "").get(0);
    }

    /**
     * Reads every row name and then closes the iterator, so an iterator passed here cannot be read
     * again.
     */
    private static List<String> names(final PathQueryIterator iIterator)
    {
        List<String> lNames = new ArrayList<String>();
        while (iIterator.hasNext())
        {
            lNames.add(iIterator.next().getName());
        }
        iIterator.close();
        return lNames;
    }

    @Test
    public void findsThePathsOfTheValuesWithTheirSelectedData() throws Exception
    {
        Oxid lOwner = StandIn.businessObject("Product");
        Oxid lA = StandIn.businessObject("Part");
        Oxid lB = StandIn.businessObject("Part");
        String lId = createSR(lOwner, lA, lB);
        // This SR ends in lA, so the pattern on lB below must skip it; that is why exactly one row
        // is expected.
        createSR(lOwner, lB, lA);

        List<PathQueryIterator> lFound = NavigationTemplates.getSRsFromLastPIDAndRole(StandIn.CONTEXT, Collections.singleton(lB.getPhysicalid() + "|*"), Arrays.asList("attribute[IDRel]"));

        assertEquals(1, lFound.size());
        PathWithSelect lRow = lFound.get(0).next();
        assertEquals(lId, lRow.getName());
        assertEquals(lId, lRow.getSelectData("id"));
        // The first SR written on an owner gets IDRel 1; the reversed SR got 2.
        assertEquals("1", lRow.getSelectData("attribute[IDRel]"));
        assertEquals(lOwner.getPhysicalid(), lRow.getSelectData("owner.physicalid"));
        // Element ids come back in path order, with lB last, which is the element the lookup
        // matched.
        assertEquals(Arrays.asList(lA.getPhysicalid(), lB.getPhysicalid()), lRow.getSelectDataList("element.physicalid"));
        assertFalse(lFound.get(0).hasNext());

        // In is registered with value r1 by StandIn, so this exact value matches the first SR.
        Set<String> lValue = Collections.singleton(lB.getPhysicalid() + "|r1");
        // The fourth argument is a vault pattern: vp* accepts the paths created through
        // StandIn.CONTEXT, while other matches none of them.
        assertEquals(Arrays.asList(lId), names(NavigationTemplates.getSRsFromLastPIDAndRole(StandIn.CONTEXT, lValue, null, "vp*").get(0)));
        assertFalse(NavigationTemplates.getSRsFromLastPIDAndRole(StandIn.CONTEXT, lValue, null, "other").get(0).hasNext());
    }

    @Test(expected = CommonWebException.class)
    public void rejectsANullVaultPattern() throws Exception
    {
        // A null vault pattern must raise CommonWebException before any query runs.
        NavigationTemplates.getSRsFromLastPIDAndRole(StandIn.CONTEXT, Collections.singleton("X|r1"), null, null);
    }

    @Test
    public void splitsTheValuesIntoBalancedPackets() throws Exception
    {
        // No values give no packets, and so an empty list rather than one empty iterator.
        assertTrue(NavigationTemplates.getSRsFromLastPIDAndRole(StandIn.CONTEXT, Collections.<String>emptySet(), null).isEmpty());

        // 2000 values give three packets of 667, 667 and 666 values: the values at 666, 667 and
        // 1999 each fall in another packet.
        Oxid lOwner = StandIn.businessObject("Product");
        List<String> lIds = new ArrayList<String>();
        // The packets follow the set's iteration order, so a LinkedHashSet keeps each chosen index
        // in a known packet.
        Set<String> lValues = new LinkedHashSet<String>();
        for (int i = 0; i < 2000; i++)
        {
            if (i == 666 || i == 667 || i == 1999)
            {
                Oxid lElement = StandIn.businessObject("Part");
                lIds.add(createSR(lOwner, lElement));
                lValues.add(lElement.getPhysicalid() + "|r1");
            }
            else
            {
                // Ids that no object has make up the packets but match nothing.
                lValues.add("UNKNOWN" + i + "|r1");
            }
        }

        List<PathQueryIterator> lFound = NavigationTemplates.getSRsFromLastPIDAndRole(StandIn.CONTEXT, lValues, null);

        assertEquals(3, lFound.size());
        for (int i = 0; i < 3; i++)
        {
            // Index 666 is the last value of the first packet (0 to 666), 667 is the first of the
            // second (667 to 1333) and 1999 is in the third, so each packet yields exactly one SR,
            // in creation order.
            assertEquals(lIds.subList(i, i + 1), names(lFound.get(i)));
        }
    }
}
