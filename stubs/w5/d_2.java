package w5;

/** Stand-in for Play services' OnFailureListener. */
public interface d_2 {
    void onFailure(Exception e);
}
