// Stand-in for the Free Pascal JVM runtime library (org.freepascal.rtl), which no registry
// serves: the base of the record classes (the *Vars records of nested routines).
package org.freepascal.rtl;

public abstract class FpcBaseRecordType
{
}
