/*
 * Stand-in of the outside platform classes (see README): something that carries its Oxid.
 */
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.Oxid;

public interface IOxIdentifiable
{
    Oxid getOxid();
}
