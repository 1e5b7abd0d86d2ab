package com.dranevo.simple.db;

/**
 * The conditions and order of a select, by field name ({@link com.oblatix.dranevo.db.Query}).
 */
public class Query extends com.oblatix.dranevo.db.Query {
}
