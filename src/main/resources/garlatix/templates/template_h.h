/**
  ${moduleName} driver, generated for the "Read analog channels" mode.
*/

#ifndef ${moduleName}_H
#define ${moduleName}_H

typedef enum
{
<#list model.channels as channel>
    ${channel.sourceName} = ${channel.registerSelectValue},
</#list>
} ${moduleName}_CHANNEL;
<#list initializers as initializer>

void ${moduleName}_${initializer.name}(void);
</#list>

#endif
