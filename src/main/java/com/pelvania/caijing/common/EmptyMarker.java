/*
 * Class with no members, so it carries no state or behavior.
 */
package com.pelvania.caijing.common;

class EmptyMarker {
}
