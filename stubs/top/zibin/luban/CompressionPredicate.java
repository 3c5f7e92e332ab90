// Stand-in for Luban's filter (the library is not served here): true means compress this path.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
