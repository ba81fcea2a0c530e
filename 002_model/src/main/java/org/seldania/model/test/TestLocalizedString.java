package org.seldania.model.test;

import org.seldania.test.SeldaniaTest;

/**
 * This class holds no tests of its own and only inherits what SeldaniaTest provides.
 */
public class TestLocalizedString extends SeldaniaTest {
}
