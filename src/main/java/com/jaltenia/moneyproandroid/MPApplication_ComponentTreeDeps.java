/*
 * An empty final class with no members, so it holds no state and no behaviour.
 */
package com.jaltenia.moneyproandroid;

public final class MPApplication_ComponentTreeDeps {
}
