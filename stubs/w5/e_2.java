package w5;

/** Stand-in for Play services' OnSuccessListener. */
public interface e_2 {
    void onSuccess(Object result);
}
