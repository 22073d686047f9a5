/*
 * A marker interface that adds no members to g0_2.
 */
package builtins

import il.g0_2

interface BuiltInsPackageFragment : g0_2
