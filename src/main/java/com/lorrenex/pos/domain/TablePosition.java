/*
 * An empty class with no fields, methods or mapped columns.
 */
package com.lorrenex.pos.domain;

public class TablePosition 
{
}
