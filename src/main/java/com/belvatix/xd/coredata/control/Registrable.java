/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.belvatix.xd.coredata.control;

public interface Registrable {
}
