/*
 * Wraps a bound method reference as a callable that takes a node and a list; invoke packs both
 * into an Object array and calls the method through the base class.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;

final class NodeListProcVar extends FpcBaseProcVarType {

  public NodeListProcVar(Object inst, String methodName, Class[] argTypes) {
    super(inst, methodName, argTypes);
  }

  public NodeListProcVar(TMethod meth) {
    super(meth);
  }

  public NodeListProcVar() {
    super();
  }

  public final void invoke(TElXMLDOMNode Node, ArrayList List) {
    invokeObjectFunc(new Object[] {Node, List});
  }
}
