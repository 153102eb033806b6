package libs.tjd_module_base.log.core;

/**
 * 日志级别
 */
public enum TJDLogLevel {

    /**
     * 调试
     */
    LEVEL_Debug,
    /**
     * 错误
     */
    LEVEL_Error,
}
