/*
 * Provides an XML codec whose charset is the parent codec's charset name, exposed through
 * getCharset and setCharset. Constructors without an encoding use the system default charset name.
 * The static create resolves create__fpcvirtualclassmethod__ for the given class through a
 * method-pointer wrapper and calls it with the stream. This lets the class argument pick which
 * implementation is run, and the nested wrapper casts the returned object.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBChSConv;
import ObnoRix.Base.TElStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;

public class TElXML8BitCodec extends TElXMLCodec {
  public String getCharset() {
    String result = "";
    result = getCharsetName();
    return result;
  }

  public final void setCharset(String Value) {
    setCharsetName(Value);
  }

  public static TElXML8BitCodec create__fpcvirtualclassmethod__(Class<? extends TElXMLCodec> c, TElStream aStream) {
    TElXML8BitCodec result = new TElXML8BitCodec(aStream);
    return result;
  }

  public static TElXML8BitCodec create(Class<? extends TElXMLCodec> c, TElStream aStream) {
    final VirtualClassMethodProcVar pv = new VirtualClassMethodProcVar();
    // The wrapper is built for class c and then deep-copied into pv, which is the object actually
    // invoked.
    new VirtualClassMethodProcVar(c, "create__fpcvirtualclassmethod__", new Class[] {Class.class, TElStream.class}).fpcDeepCopy(pv);
    TElXML8BitCodec result = pv.invoke(aStream);
    return result;
  }

  public TElXML8BitCodec() {
    super(null);
    setCharsetName(SBChSConv.getSystemDefaultCharsetName());
  }

  public TElXML8BitCodec(String aEncoding) {
    super(null);
    setCharsetName(aEncoding);
  }

  public TElXML8BitCodec(TElStream aStream) {
    super(aStream);
    setCharsetName(SBChSConv.getSystemDefaultCharsetName());
  }

  public static void fpc_init_typed_consts_helper() {
  }

  static {
    fpc_init_typed_consts_helper();
  }

  /**
   * Wraps a resolved method so it can be called with a stream argument and its Object result cast
   * to TElXML8BitCodec.
   */
  private final static class VirtualClassMethodProcVar extends FpcBaseProcVarType {
    public final TElXML8BitCodec invoke(TElStream aStream) {
      TElXML8BitCodec result = null;
      result = (TElXML8BitCodec)invokeObjectFunc(new Object[] {aStream});
      return result;
    }

    public VirtualClassMethodProcVar(Object inst, String methodName, Class[] argTypes) {
      super(inst, methodName, argTypes);
    }

    public VirtualClassMethodProcVar(TMethod meth) {
      super(meth);
    }

    public VirtualClassMethodProcVar() {}
  }
}
