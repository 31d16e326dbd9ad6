// Stand-in for JBCL's BlackBox, written from its callers: an empty marker interface.
package borland.jbcl.util;

public interface BlackBox {
}
