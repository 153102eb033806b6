package libs.tjd_module_net.log;

/**
 * 日志级别
 */
public enum TJDNetLogLevel {

    /**
     * 详细
     */
    LEVEL_Verbose,
    /**
     * 调试
     */
    LEVEL_Debug,
    /**
     * 输出信息
     */
    LEVEL_Info,
    /**
     * 警告
     */
    LEVEL_Warn,
    /**
     * 错误
     */
    LEVEL_Error,
}
