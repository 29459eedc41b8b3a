/*
 * Runs one SR round trip on StubServer. It registers three objects and the role and semantics
 * enumerators, then writes an SR whose only path runs from ELEM01 to ELEM02 under OWNER01. It then
 * looks that SR up through the last element of its path and removes it by role and semantics. The
 * enumerators must be registered before createSR, because createSR rejects a role or semantics
 * that the dictionary lacks. The lookup gives a list of iterators, one for each packet of values.
 */
package com.lanvebex.sr.example;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.sr.services.NavigationTemplates;
import com.lanvebex.sr.services.PathHolder;
import com.lanvebex.sr.services.SRHolder;
import com.lanvebex.sr.services.SRService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import matrix.db.PathQueryIterator;
import matrix.db.PathWithSelect;
import matrix.db.StubServer;

/**
 * Example: seeds the stand-in server, creates an SR on a business object, finds it by its
 * LastPIDAndRole and deletes it.
 */
public final class SRExample
{
    public static void main(final String[] iArgs) throws Exception
    {
        StubServer.addBusinessObject("Product", "OWNER01", "OWNERL01", "OWNERM01", "11");
        StubServer.addBusinessObject("Part", "ELEM01", "ELEML01", "ELEMM01", "12");
        StubServer.addBusinessObject("Part", "ELEM02", "ELEML02", "ELEMM02", "13");
        // Role and semantics are stored on the path as these enumerator values rather than as
        // their names, so LastPIDAndRole is written as ELEM02|1.
        StubServer.addEnumerator("RELATION_ENUMS", "C_RoleEnum", "In", "1");
        StubServer.addEnumerator("RELATION_ENUMS", "C_SemanticsEnum", "Ref", "2");
        Context lContext = new Context("vplm");
        SRService lService = new SRService();

        PathHolder lPath = new PathHolder(new String[] {"ELEM01", "ELEM02"});
        SRHolder lSR = new SRHolder(Collections.singletonList(lPath), "Ref", "In");
        List<String> lIds = lService.createSR(lContext, new Oxid("OWNER01", BaseKind.businessobject, "Product"), lSR, "");
        System.out.println("createSR returned " + lIds);

        // The star takes the place of the role value, so this value matches the stored ELEM02|1.
        Set<String> lValues = Collections.singleton("ELEM02|*");
        for (PathQueryIterator lFound : NavigationTemplates.getSRsFromLastPIDAndRole(lContext, lValues, Arrays.asList("attribute[IDRel]")))
        {
            while (lFound.hasNext())
            {
                // Besides the requested IDRel, each row also carries the id, the owner physical id
                // and the element physical ids.
                PathWithSelect lRow = lFound.next();
                System.out.println("found " + lRow.getName() + ": IDRel " + lRow.getSelectData("attribute[IDRel]") + ", owner " + lRow.getSelectData("owner.physicalid")
                    + ", elements " + lRow.getSelectDataList("element.physicalid"));
            }
            lFound.close();
        }

        // InRef is the role name followed by the semantics name, as stored in RoleSemantics, and
        // only the owner's paths with that value are removed.
        lService.deleteSR(lContext, "OWNER01", "InRef");
        // One value makes one packet, so get(0) is the only iterator; a null selectable list asks
        // for nothing beyond the standard row data.
        System.out.println("after deleteSR, found " + NavigationTemplates.getSRsFromLastPIDAndRole(lContext, lValues, null).get(0).hasNext());
    }
}
