/*
 * Stand-in of the outside dictionary classes (see README): one enumerator of a dictionary enum,
 * its name and its value.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

import matrix.db.Context;

public interface IVPLMCoreDictionaryEnumerator
{
    String getName(Context iContext);

    String getValue();
}
