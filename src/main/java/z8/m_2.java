package z8;

/** Builds an HTTP request: u sets the URL, m the method, k a header. */
public final class m_2 {
    public String url;
    public String method = "GET";
    public final b9.c_2 C = new b9.c_2();

    public m_2(int kind) {
    }

    public void u(String url) {
        this.url = url;
    }

    public void m(String method) {
        this.method = method;
    }

    public void k(String name, String value) {
        C.set(name, value);
    }
}
