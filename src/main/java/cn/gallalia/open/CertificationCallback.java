package cn.gallalia.open;

public interface CertificationCallback {
    /** Constant.SUCCESS, FAIL or CANCEL */
    void CertificationResult(int state);
}
