package org.seldania.test;

/**
 * Base class of the library's tests.
 */
public abstract class SeldaniaTest {

}
