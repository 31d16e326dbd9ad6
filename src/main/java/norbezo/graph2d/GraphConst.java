package norbezo.graph2d;

/**
 * Constants shared by the graph classes. No code names one yet.
 */
public interface GraphConst{
}
