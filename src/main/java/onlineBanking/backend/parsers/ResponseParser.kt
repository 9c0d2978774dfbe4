/*
 * Holds the logger for parsers whose results extend IResponseParser.Model.
 */
package onlineBanking.backend.parsers

import com.jaltenia.moneyproandroid.logic.logs.ILogger

abstract class ResponseParser<T : IResponseParser.Model>(protected val logger: ILogger) : IResponseParser<T>
