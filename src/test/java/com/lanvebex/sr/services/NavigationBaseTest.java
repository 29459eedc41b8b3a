/*
 * Checks the pure helpers of the navigation code: how an attribute name becomes a selectable, how
 * each comparator is written for MQL and for URLs, and how PathHolder reduces PLM ids to physical
 * ids.
 */
package com.lanvebex.sr.services;

import static org.junit.Assert.assertEquals;

import com.lanvebex.sr.services.NavigationTemplatesConstants.Comparator;

import java.util.Arrays;

import matrix.util.MatrixException;

import org.junit.Test;

/**
 * The selectables, operator texts and paths that the navigation builds.
 */
public class NavigationBaseTest
{
    @Test
    public void buildsAttributeSelectables() throws Exception
    {
        // Four cases: kind maps to the admin type, a plain basic name stays as is, a timestamp
        // gains .generic, and any other name is wrapped as an attribute.
        assertEquals("type.admintype", MdNavigationBaseServices.buildSimpleAttributeSelectable("kind"));
        assertEquals("name", MdNavigationBaseServices.buildSimpleAttributeSelectable("name"));
        assertEquals("modified.generic", MdNavigationBaseServices.buildSimpleAttributeSelectable("modified"));
        assertEquals("attribute[Foo].generic", MdNavigationBaseServices.buildSimpleAttributeSelectable("Foo"));
    }

    @Test
    public void writesComparatorsInMqlAndUrlForm()
    {
        // Comparators are listed in declaration order, and only the third one differs between its
        // MQL and URL forms.
        assertEquals(Arrays.asList("~~", "==", "smatchlist"), Arrays.stream(Comparator.values()).map(Comparator::toMQL).toList());
        assertEquals(Arrays.asList("~~", "==", "##"), Arrays.stream(Comparator.values()).map(Comparator::toUrl).toList());
    }

    @Test
    public void turnsPlmIdsIntoPhysicalIds() throws Exception
    {
        // A PLM id keeps only the text inside its parentheses, and a bare physical id passes
        // unchanged.
        assertEquals(Arrays.asList("P1", "P2"), new PathHolder(new String[] {"Part(P1)", "P2"}).getPathElementsPID());
    }

    @Test(expected = MatrixException.class)
    public void rejectsAMalformedPlmId() throws Exception
    {
        // With no closing parenthesis after the opening one there is no physical id, so
        // construction must fail.
        new PathHolder(new String[] {"Part(P1"});
    }
}
