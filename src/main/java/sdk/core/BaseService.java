package sdk.core;

/**
 * 上报服务基类
 */
public class BaseService {
}
