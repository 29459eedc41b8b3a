/*
 * Stand-in of the outside dictionary classes (see README): reads the enumerators and the declared
 * path types from the dictionary of the stand-in server.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.db.StubServer;

public final class CoreDictionary
{
    private CoreDictionary()
    {
    }

    public static List<IVPLMCoreDictionaryEnumerator> getEnumerators(final Context iContext, final String iDictionary, final String iEnum)
    {
        List<IVPLMCoreDictionaryEnumerator> lEnumerators = new ArrayList<IVPLMCoreDictionaryEnumerator>();
        for (final String[] lEnumerator : StubServer.getEnumerators(iDictionary, iEnum))
        {
            lEnumerators.add(new IVPLMCoreDictionaryEnumerator()
            {
                @Override
                public String getName(final Context iNameContext)
                {
                    return lEnumerator[0];
                }

                @Override
                public String getValue()
                {
                    return lEnumerator[1];
                }
            });
        }
        return lEnumerators;
    }

    /**
     * The path types declared for an owner type in a modeler, null when none.
     */
    public static List<String> getPathTypes(final Context iContext, final String iModeler, final String iOwnerType)
    {
        return StubServer.getPathTypes(iModeler, iOwnerType);
    }
}
