package w5;

/** Stand-in for Play services' task continuation. */
public interface a_2 {
    Object t(p task) throws Exception;
}
