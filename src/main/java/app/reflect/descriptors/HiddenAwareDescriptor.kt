package app.reflect.descriptors

import gm.c_2

interface HiddenAwareDescriptor : c_2{

    /**
     * Implementations decide what hidden means; the interface only exposes the query.
     */
    fun isHidden(): Boolean
}
