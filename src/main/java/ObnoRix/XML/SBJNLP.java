package ObnoRix.XML;

public final class SBJNLP
{
  /**
   * Base of this facility's error codes; each specific code is offset from it, so the
   * node-not-found code is 225281.
   */
  public static final int ERROR_FACILITY_JLNP = 225280;
  /// <summary>
  /// &lt;jnlp&gt; node not found.
  /// </summary>
  public static final int SB_JLNP_ERROR_NODE_NOT_FOUND = ERROR_FACILITY_JLNP + 1;

  /// <summary>
  /// &lt;jnlp&gt; node not found
  /// </summary>
  public static final String SNodeNotFound = "<jnlp> node not found";
}
